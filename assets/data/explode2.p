explode
- Delay -
active: false
