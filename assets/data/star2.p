star2
- Delay -
active: false
