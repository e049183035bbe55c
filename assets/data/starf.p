starf
- Delay -
active: false
